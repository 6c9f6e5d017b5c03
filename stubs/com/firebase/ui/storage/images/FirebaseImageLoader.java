/* Stand-in for FirebaseUI's FirebaseImageLoader: Glide 3 reads a storage reference's file. */
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.firebase.storage.StorageReference;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirebaseImageLoader implements StreamModelLoader<StorageReference> {

    public DataFetcher<InputStream> getResourceFetcher(final StorageReference ref, int width, int height) {
        return new DataFetcher<InputStream>() {
            private InputStream stream;

            public InputStream loadData(Priority priority) throws IOException {
                // Opens a local file named by ref.file(); FirebaseUI's loader instead streams the
                // object through the reference's getStream task.
                return stream = new FileInputStream(ref.file());
            }

            public void cleanup() {
                try {
                    if (stream != null) stream.close();
                } catch (IOException ignored) {
                }
            }

            public String getId() {
                return ref.toString();
            }

            public void cancel() {
            }
        };
    }
}
