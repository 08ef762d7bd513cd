package com.mirero.galvalio.map.http.converter;

import retrofit2.Converter;

/**
 * The map's Gson converter: hands on to Retrofit's served converter-gson factory.
 */
public final class GsonConverterFactory {

    private GsonConverterFactory() {
    }

    public static Converter.Factory create() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }
}
