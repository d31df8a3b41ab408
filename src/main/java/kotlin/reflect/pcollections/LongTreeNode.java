/*
 * Implements an immutable balanced binary search tree over long keys in which each node stores its
 * key relative to its parent's key, the root's key being absolute. get and put walk down
 * subtracting each node's key from the search key; put copies only the nodes on the path and calls
 * balance to rotate when one side grows too large.
 */
package kotlin.reflect.pcollections;

final class LongTreeNode {
   /**
    * Counts the nodes in the subtree, left plus one plus right; 0 only for EMPTY.
    */
   private final int height;
   private final long key;
   private final Object value;
   private final LongTreeNode left;
   private final LongTreeNode right;
   static final LongTreeNode EMPTY = new LongTreeNode();

   private LongTreeNode() {
      this.height = 0;
      this.key = 0L;
      this.value = null;
      this.left = null;
      this.right = null;
   }

   private LongTreeNode(long k, Object v, LongTreeNode l, LongTreeNode r) {
      this.key = k;
      this.value = v;
      this.left = l;
      this.right = r;
      this.height = l.height + 1 + r.height;
   }

   Object get(long k) {
      if (this.height == 0) {
         return null;
      } else if (k < this.key) {
         // Example: a root with key 10 and a left child storing -4 (absolute 6); get(6) sees 6 <
         // 10 and calls left.get(-4), which matches.
         return this.left.get(k - this.key);
      } else {
         return k > this.key ? this.right.get(k - this.key) : this.value;
      }
   }

   LongTreeNode put(long k, Object v) {
      if (this.height == 0) {
         return new LongTreeNode(k, v, this, this);
      } else if (k < this.key) {
         return this.withChildren(this.left.put(k - this.key, v), this.right);
      } else if (k > this.key) {
         return this.withChildren(this.left, this.right.put(k - this.key, v));
      } else {
         // Storing an identical value reference returns this node, so the path and the LongMap
         // above it stay unchanged.
         return (Object)v == this.value ? this : new LongTreeNode(k, v, this.left, this.right);
      }
   }

   private LongTreeNode withChildren(LongTreeNode l, LongTreeNode r) {
      return l == this.left && r == this.right ? this : balance(this.key, this.value, l, r);
   }

   private LongTreeNode withKey(long k) {
      return this.height == 0 ? this : (k == this.key ? this : new LongTreeNode(k, this.value, this.left, this.right));
   }

   private static LongTreeNode balance(long k, Object v, LongTreeNode l, LongTreeNode r) {
      int lh = l.height;
      int rh = r.height;
      // Rotates only when the children hold at least two nodes together and one side has at least
      // five times the other's count; counts 2 and 0 rotate.
      if (lh + rh > 1) {
         if (lh >= 5 * rh) { // left is higher
            LongTreeNode ll = l.left;
            LongTreeNode lr = l.right;
            // Single rotation when the inner grandchild holds under twice the outer one's nodes: l
            // becomes root at absolute key l.key + k, the old root sits under it at -l.key, and
            // lr's key shifts by l.key.
            if (lr.height < ll.height * 2)
               return new LongTreeNode(l.key + k, l.value, ll, new LongTreeNode(-l.key, v, lr.withKey(lr.key + l.key), r));
            LongTreeNode lrl = lr.left;
            LongTreeNode lrr = lr.right;
            return new LongTreeNode(l.key + lr.key + k, lr.value,
                  new LongTreeNode(-lr.key, l.value, ll, lrl.withKey(lrl.key + lr.key)),
                  new LongTreeNode(-l.key - lr.key, v, lrr.withKey(lrr.key + lr.key + l.key), r));
         } else if (rh >= 5 * lh) { // right is higher
            LongTreeNode rl = r.left;
            LongTreeNode rr = r.right;
            if (rl.height < rr.height * 2)
               return new LongTreeNode(r.key + k, r.value, new LongTreeNode(-r.key, v, l, rl.withKey(rl.key + r.key)), rr);
            LongTreeNode rll = rl.left;
            LongTreeNode rlr = rl.right;
            return new LongTreeNode(rl.key + r.key + k, rl.value,
                  new LongTreeNode(-r.key - rl.key, v, l, rll.withKey(rll.key + rl.key + r.key)),
                  new LongTreeNode(-rl.key, r.value, rlr.withKey(rlr.key + rl.key), rr));
         }
      }
      return new LongTreeNode(k, v, l, r);
   }
}
