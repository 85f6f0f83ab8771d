package app.ads;

/**
 * One part of a JsonPartGroup: writes its fields into a JSONObject and says whether it can be sent.
 */
public interface JsonPart extends MessageSerializer {
}
