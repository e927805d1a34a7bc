// Stand-in for Jolyglot's io.victoralbertos.jolyglot.GsonSpeaker (Jolyglot is not served by any
// registry): the JolyglotGenerics speaker backed by Gson.
package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonSpeaker implements JolyglotGenerics {
    private final Gson gson;

    public GsonSpeaker(Gson gson) {
        this.gson = gson;
    }

    public GsonSpeaker() {
        this(new Gson());
    }

    @Override
    public String toJson(Object src) {
        return gson.toJson(src);
    }

    @Override
    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
