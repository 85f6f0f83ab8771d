package app.ads;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An uncaught exception, kept as its stack trace until the logs are sent.
 */
public final class ErrorInfo extends BaseSessionEvent {
    public String context;

    public ErrorInfo() {
    }

    public ErrorInfo(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        context = trace.toString();
    }

    @Override
    public boolean isValid() {
        return !StringUtil.isEmpty(context) && super.isValid();
    }

    @Override
    public void toJson(JSONObject jo) throws JSONException {
        super.toJson(jo);
        jo.put("context", context);
    }

    @Override
    public void fromJson(JSONObject jo) throws JSONException {
        super.fromJson(jo);
        context = jo.getString("context");
    }
}
