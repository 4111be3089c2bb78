package com.galnovex.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one backend request. onSucc receives the JSON text of the envelope's data and
 * converts it to T, the type argument of the (anonymous) subclass: a String callback gets the
 * data as text, a raw callback a Gson Object. Both methods run on the main thread.
 */
public abstract class HttpCallback<T> implements ICallback {

    public abstract void onSuccess(T t);

    @Override
    @SuppressWarnings("unchecked")
    public void onSucc(String result) {
        Type type = getDataType();
        if (type == String.class) {
            JsonElement element = JsonParser.parseString(result);
            onSuccess((T) (element.isJsonNull() ? null
                    : element.isJsonPrimitive() ? element.getAsString() : result));
        } else {
            onSuccess((T) new Gson().fromJson(result, type));
        }
    }

    private Type getDataType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (!(type instanceof java.lang.reflect.TypeVariable)) {
                return type;
            }
        }
        return Object.class;
    }
}
