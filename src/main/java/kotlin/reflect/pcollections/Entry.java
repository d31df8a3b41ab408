/*
 * Key-value pair stored in PersistentMap buckets, compared by both key and value.
 */
package kotlin.reflect.pcollections;

import java.io.Serializable;

final class Entry implements Serializable {
   public final Object key;
   public final Object value;

   public Entry(Object k, Object v) {
      this.key = k;
      this.value = v;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof Entry)) {
         return false;
      } else {
         Entry e = (Entry)o;
         // Both fields are compared with equals, two nulls counting as equal.
         return (this.key == null ? e.key == null : this.key.equals(e.key)) && (this.value == null ? e.value == null : this.value.equals(e.value));
      }
   }

   @Override
   public int hashCode() {
      // Null parts hash to 0 and the two hashes are XORed; with key hash 5 and value hash 3 the
      // result is 6.
      return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
   }

   @Override
   public String toString() {
      return this.key + "=" + this.value;
   }
}
