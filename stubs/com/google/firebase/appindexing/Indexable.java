/* Stand-in for Firebase App Indexing's Indexable and its Builder. */
package com.google.firebase.appindexing;

public class Indexable {
    /**
     * Public fields here; Firebase's Indexable is an interface with no name or url fields.
     */
    public final String name, url;

    private Indexable(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public static class Builder {
        private String name, url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Indexable build() {
            return new Indexable(name, url);
        }
    }
}
