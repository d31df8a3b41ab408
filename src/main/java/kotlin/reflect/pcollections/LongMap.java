/*
 * Immutable int-keyed map that wraps a LongTreeNode root; put returns a new map and leaves this
 * one unchanged.
 */
package kotlin.reflect.pcollections;

final class LongMap {
   private final LongTreeNode root;
   private static final LongMap EMPTY = new LongMap(LongTreeNode.EMPTY);

   public static LongMap empty() {
      return EMPTY;
   }

   private LongMap(LongTreeNode r) {
      this.root = r;
   }

   public Object get(int k) {
      return this.root.get((long)k);
   }

   public LongMap put(int k, Object v) {
      return this.withRoot(this.root.put((long)k, v));
   }

   /**
    * Keeps this map when put left the root unchanged, as when an identical value is stored again.
    */
   private LongMap withRoot(LongTreeNode r) {
      return r == this.root ? this : new LongMap(r);
   }
}
