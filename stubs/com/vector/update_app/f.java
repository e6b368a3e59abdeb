// Stand-in for update-app's UpdateCallback (com.vector.update_app, obfuscated f): the check's steps.
// The check answers JSON {"update": "Yes"|"No", "new_version", "update_log", "apk_file_url"}.
package com.vector.update_app;

import org.json.JSONException;
import org.json.JSONObject;

public class f {
    /** The parse step: the answer's fields when it offers a newer version, else null. */
    protected JSONObject parseJson(String json) throws JSONException {
        JSONObject update = new JSONObject(json);
        return "Yes".equals(update.optString("update")) ? update : null;
    }

    /** before the check */
    protected void a() {
    }

    /** after the check */
    protected void b() {
    }

    /** no newer version, or the check failed */
    protected void a(String msg) {
    }
}
