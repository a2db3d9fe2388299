/*
 * The two levels of wrapping mirror the answer's nesting. Either getJson() or getDetails() is null
 * when its key is absent.
 */
package com.app.mlounge.models;

/**
 * One item of the details answer: {"json": {"details": {...}}}.
 */
public class AdultVideoDetailsResponse {

    private Json json;

    public Json getJson() {
        return json;
    }

    public static class Json {

        private AdultVideo details;

        public AdultVideo getDetails() {
            return details;
        }
    }
}
