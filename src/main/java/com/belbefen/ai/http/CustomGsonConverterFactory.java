/*
 * Turns server JSON into the type a Retrofit call declares, and request objects into JSON bodies,
 * both with one shared Gson. Incoming text is first parsed to a tree, so the data member can be
 * removed before the tree is mapped onto the target type. Outgoing values are written whole as a
 * UTF-8 JSON body.
 */
package com.belbefen.ai.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the app server's answers ({code, msg, data}, bean.Response). A failed answer
 * (code other than 0) often carries a data of another shape than a successful one, such as "" for
 * a list, so its data is dropped; the caller reads code and msg.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up here, outside convert, so each answer only has to be parsed and
        // mapped.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonElement json = JsonParser.parseString(value.string());
                    if (json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        JsonElement code = object.get("code");
                        // Only a primitive code other than 0 drops data.
                        // {"code":1,"msg":"x","data":""} maps with data null, while {"code":0,...}
                        // or an answer without a code keeps data.
                        if (code != null && code.isJsonPrimitive() && code.getAsInt() != 0) {
                            object.remove("data");
                        }
                    }
                    return adapter.fromJsonTree(json);
                } finally {
                    // Closes the body whether parsing succeeds or throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Every request body is the value as Gson writes it, whatever its declared type; a
                // null value becomes the text null.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
