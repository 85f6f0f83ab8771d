package app.ads;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An uncaught exception, kept as its stack trace until the logs are sent.
 */
public final class ErrorInfo extends BaseSessionEvent {
    /** The stack trace, sent under the key "context". */
    public String stackTrace;

    /**
     * Left empty for fromJson to fill.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(Throwable throwable) {
        StringWriter trace = new StringWriter();
        // printStackTrace writes the full trace, causes included, into the string.
        throwable.printStackTrace(new PrintWriter(trace));
        stackTrace = trace.toString();
    }

    @Override
    public boolean isValid() {
        // An empty trace makes the event invalid, whatever the base class says.
        return !StringUtil.isEmpty(stackTrace) && super.isValid();
    }

    @Override
    public void toJson(JSONObject jo) throws JSONException {
        super.toJson(jo);
        jo.put("context", stackTrace);
    }

    @Override
    public void fromJson(JSONObject jo) throws JSONException {
        super.fromJson(jo);
        // getString throws JSONException when "context" is missing.
        stackTrace = jo.getString("context");
    }
}
