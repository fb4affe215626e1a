/*
 * Lets a Retrofit call whose server replies with an empty body yield null, where the JSON parser
 * would otherwise fail on it. The next matching converter is looked up once per type and then
 * wrapped with a length check.
 */
package com.jalmelio.api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * An empty response body converts to null; any other body goes to the next converter.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength is 0 only when the length is known to be zero; an unknown length
                // (-1) falls through to the delegate.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
