package com.zaldedor.app.net.task.okhttp.converter;

import com.google.gson.TypeAdapter;
import com.zaldedor.app.utils.DES;

import java.io.IOException;

import unnamed.ckb;
import unnamed.cpx;

public class DecodeResponseBodyConverter<T> implements cpx<ckb, T> {

    private final TypeAdapter<T> adapter;

    DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ckb value) throws IOException {
        T result = null;
        try {
            String json = DES.decrypt(value.g(), "YOUR_KEY");
            result = adapter.fromJson(json);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
