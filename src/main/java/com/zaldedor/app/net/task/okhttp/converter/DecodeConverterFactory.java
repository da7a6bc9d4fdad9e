/*
 * Supplies Retrofit's reply converter: for any requested type it wraps a Gson adapter of that type
 * in a DecodeResponseBodyConverter, which turns the body into the object.
 */
package com.zaldedor.app.net.task.okhttp.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply body with DecodeResponseBodyConverter (DES text of the JSON envelope).
 */
public class DecodeConverterFactory extends Converter.Factory {

    /**
     * One Gson per factory, reused for every adapter it hands out.
     */
    private final Gson gson = new Gson();

    public static DecodeConverterFactory create() {
        return new DecodeConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new DecodeResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
