/*
 * Parses a response body of the form code, data and message into public fields, the same way as
 * the array variant, except that "data" is read as a JSON object. Null, empty or literal null
 * input, a parse error or a missing code leaves success false and data null.
 */
package cn.galvalix.wannianli.network;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectResponse {
    public int  code = 0 ;
    public JSONObject  data = null ;
    public boolean success = false;
    public String message = "";
    public JsonObjectResponse(String string){
        try {
            if(string == null){
                success = false;
                data = null;
                return;
            }
            if(string.length() <= 0){
                success = false;
                data = null;
                return;
            }
            if(string.equals("null")){
                success = false;
                data = null;
                return;
            }
            if(string.equals("NULL")){
                success = false;
                data = null;
                return;
            }
            JSONObject jsonObject = new JSONObject(string);
            code = jsonObject.getInt("code");
            // data is null when "data" is absent or holds something other than an object, even if
            // success is true.
            data = jsonObject.optJSONObject("data");
            message = jsonObject.optString("message");
            success = code == 0;

        } catch (JSONException e) {
            success = false;
            data = null;
            e.printStackTrace();
        }
    }

}
