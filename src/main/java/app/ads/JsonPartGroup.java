/*
 * Writes a keyed list of JsonPart objects as a JSON array onto a given object, wrapping each part
 * in a SerializingJsonObject that fills itself from the part. isValid checks the key and every
 * part, but writeToJson does not call it.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPartGroup implements MessageSerializer
{
    public String key;
    public ArrayList<JsonPart> parts = new ArrayList<JsonPart>();

    public final void writeToJson(JSONObject paramJSONObject)
            throws JSONException
    {
        JSONArray localJSONArray = new JSONArray();
        Iterator<JsonPart> localIterator = this.parts.iterator();
        // Parts go into the array in list order; an empty list writes an empty array.
        while (localIterator.hasNext())
            localJSONArray.put(new SerializingJsonObject(this, localIterator.next()));
        paramJSONObject.put(this.key, localJSONArray);
    }

    public final boolean isValid()
    {
        // Missing key or no parts makes the group invalid; otherwise it is valid only if every
        // part is, and the first invalid part stops the check.
        if ((this.key != null) && (this.parts.size() != 0))
        {
            Iterator<JsonPart> localIterator = this.parts.iterator();
            while (localIterator.hasNext())
                if (!localIterator.next().isValid())
                    return false;
            return true;
        }
        return false;
    }
}
