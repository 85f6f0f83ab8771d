/*
 * JSONObject that fills itself from a JsonPart as it is constructed, keeping the owning group and
 * the part as fields.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class SerializingJsonObject extends JSONObject
{
    final JsonPart part;
    final JsonPartGroup group;

    SerializingJsonObject(JsonPartGroup paramJsonPartGroup, JsonPart paramJsonPart)
            throws JSONException
    {
        this.group = paramJsonPartGroup;
        this.part = paramJsonPart;
        paramJsonPart.writeToJson(this);
    }
}
