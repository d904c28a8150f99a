/*
 * A Gson TypeAdapter that reads a JSON number or string and always returns a String. Any other
 * token, including null or an object, throws RuntimeException, and writing also throws.
 */
package com.obnetro.smyouth.utility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GuidAdapter extends TypeAdapter<Object> {

    private final Gson gson;

    public GuidAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch(token) {
            case NUMBER:
                // Reads with nextInt, so 42 becomes "42", while 4.5 or a value beyond int range
                // throws NumberFormatException.
                return String.valueOf(in.nextInt());
            case STRING:
                return in.nextString();
            default:
                throw new RuntimeException("Expected object or string, not " + in.peek());
        }
    }
}
