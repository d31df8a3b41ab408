/*
 * Immutable hash map: a LongMap indexed by each key's hashCode holds buckets that are
 * PersistentLists of Entry objects, and put returns a new map sharing unchanged structure with
 * this one. size tracks the total number of entries across all buckets.
 */
package kotlin.reflect.pcollections;

public final class PersistentMap {
   private static final PersistentMap EMPTY;
   private final LongMap root;
   private final int size;

   public static PersistentMap empty() {
      PersistentMap empty = EMPTY;
      if (empty == null) {
         fail(0);
      }

      return empty;
   }

   private static void fail(int kind) {
      Object[] args = new Object[2];
      args[0] = "kotlin/reflect/jvm/internal/pcollections/HashPMap";
      // Kind 1 names the minus method in the message and any other value names empty; only 0 is
      // passed here.
      if (kind != 1) {
         args[1] = "empty";
      } else {
         args[1] = "minus";
      }

      String message = String.format("@NotNull method %s.%s must not return null", args);
      throw new IllegalStateException(message);
   }

   private PersistentMap(LongMap r, int s) {
      this.root = r;
      this.size = s;
   }

   private PersistentList bucketAt(int hash) {
      PersistentList b = (PersistentList)this.root.get(hash);
      return b == null ? PersistentList.empty() : b;
   }

   /**
    * Position of the entry whose key equals the given key, or -1; keys are compared only with
    * equals, so entries with the same hash share a bucket.
    */
   private static int indexOf(PersistentList bucket, Object key) {
      int i = 0;

      for(PersistentList curr = bucket; curr != null && curr.size() > 0; ++i) {
         Entry entry = (Entry)curr.value;
         if (entry.key.equals(key)) {
            return i;
         }

         curr = curr.tail;
      }

      return -1;
   }

   public Object get(Object key) {
      int hash = key.hashCode();

      for(PersistentList curr = this.bucketAt(hash); curr != null && curr.size() > 0; curr = curr.tail) {
         Entry entry = (Entry)curr.value;
         if (entry.key.equals(key)) {
            return entry.value;
         }
      }

      return null;
   }

   public PersistentMap put(Object key, Object value) {
      int hash = key.hashCode();
      PersistentList bucket = this.bucketAt(hash);
      int oldBucketSize = bucket.size();
      int index = indexOf(bucket, key);
      if (index != -1) {
         bucket = bucket.removeAt(index);
      }

      bucket = bucket.prepend(new Entry(key, value));
      // size changes by the bucket's growth: replacing a key keeps a 2-entry bucket at 2, while a
      // new key makes it 3 and adds 1.
      return new PersistentMap(this.root.put(hash, bucket), this.size - oldBucketSize + bucket.size());
   }

   static {
      EMPTY = new PersistentMap(LongMap.empty(), 0);
   }
}
