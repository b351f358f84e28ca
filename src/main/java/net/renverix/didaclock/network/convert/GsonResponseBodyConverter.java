/*
 * Reads a JSON envelope and returns its data field decoded to the target type; a body that is not
 * JSON, or any code other than 1, becomes an IOException.
 */
package net.renverix.didaclock.network.convert;


import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            throw new IOException(response, e);
        }finally {
            // This also runs when parsing fails, so the body is released on that path too.
            value.close();
        }

//        status code按照1和非1两种情况处理
        switch (jsonObject.optInt("code")){
            case 1:
                String data = jsonObject.optString("data");
                // For an object value, optString returns its JSON text: data {"bgUrl":"a"} becomes
                // a UserStyle, and for the String type the text is returned as is.
                return type != String.class ? gson.fromJson(data, type) : (T) data;
            default:
                throw new IOException(response);
        }

    }

}
