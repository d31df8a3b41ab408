/*
 * Declares a key-based disk cache whose entries expose data and metadata paths through editors and
 * snapshots. A Builder works out the cache size and constructs a RealDiskCache.
 */
package app.cache;

import Je.h_2;

import Xf.F_2;
import Xf.V_2;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;

import th.O_2;
import th.j_2;

public interface DiskCache {
    public j_2 getFileSystem();
    public Snapshot get(String key);
    public Editor edit(String key);

    public interface Editor {
        O_2 getData();
        O_2 getMetadata();
        void abort();
        Snapshot toSnapshot();
    }

    public interface Snapshot extends Closeable {
        Editor openEditor();
        O_2 getData();
        O_2 getMetadata();
    }

    final class Builder {

        private F_2 dispatcher = V_2.b();
        private j_2 fileSystem = j_2.b;
        private O_2 directory;
        private long minSize = 10 * 1024 * 1024; // 10 MB
        private long maxSize = 250 * 1024 * 1024; // 250 MB
        private long fixedSize;
        private double sizeFraction = 0.02;

        public final Builder setDirectory(File directory) {
            return setDirectoryPath(O_2.a_2.d(O_2.b, directory, false, 1, null));
        }

        public final Builder setDirectoryPath(O_2 directory) {
            this.directory = directory;
            return this;
        }

        public final DiskCache build() {
            long size;
            O_2 dir = directory;
            // A directory must be set before build; there is no default.
            if (dir == null) {
                throw new IllegalStateException("directory == null");
            }
            // With the default fraction of 0.02 the volume-based size is used. fixedSize, default
            // 0, applies only when the fraction is zero or below.
            if (sizeFraction > 0) {
                try {
                    // fraction of the volume's total size, kept between minSize and maxSize
                    StatFs statFs = new StatFs(dir.v().getAbsolutePath());
                    // For example, 0.02 of a 32 GiB volume is about 687 MB before it is passed
                    // with minSize and maxSize to h_2.j.
                    size = h_2.j((long) (sizeFraction * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), minSize, maxSize);
                } catch (Exception e) {
                    // Any failure of the volume query falls back to minSize, 10 MB.
                    size = minSize;
                }
            } else {
                size = fixedSize;
            }
            RealDiskCache cache = new RealDiskCache(size, dir, fileSystem, dispatcher);
            return cache;
        }
    }
}
