/*
 * Parses a Retrofit response body that arrives encrypted: reads the whole body as a string,
 * decrypts it with the DES helper, then turns the JSON into T through the Gson adapter.
 */
package com.zaldedor.app.net.task.okhttp.converter;

import com.google.gson.TypeAdapter;
import com.zaldedor.app.utils.DES;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T result = null;
        try {
            String json = DES.decrypt(value.string(), "YOUR_KEY");
            result = adapter.fromJson(json);
        }catch (Exception e){
            throw new IOException(e);
        }
        return result;
    }
}
