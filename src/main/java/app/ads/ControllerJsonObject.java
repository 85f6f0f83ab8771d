/*
 * Empty JSON object that registers itself in its ControllerHolder's registry during construction.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class ControllerJsonObject extends JSONObject {
    final ControllerHolder owner;

    ControllerJsonObject(ControllerHolder controllerHolder) throws JSONException {
        super();
        owner = controllerHolder;
        owner.registry.register(this);
    }

}
