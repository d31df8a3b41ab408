/*
 * Immutable singly linked list in which prepend creates one node that shares the existing list as
 * its tail, and the shared EMPTY node of size 0 ends every list. Removal copies only the nodes
 * before the removed one and reuses the rest.
 */
package kotlin.reflect.pcollections;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class PersistentList implements Iterable {
   private static final PersistentList EMPTY = new PersistentList();
   final Object value;
   final PersistentList tail;
   private final int size;

   public static PersistentList empty() {
      return EMPTY;
   }

   private PersistentList() {
      this.size = 0;
      this.value = null;
      this.tail = null;
   }

   private PersistentList(Object v, PersistentList tl) {
      this.value = v;
      this.tail = tl;
      this.size = tl.size + 1;
   }

   public int size() {
      return this.size;
   }

   @Override
   public Iterator iterator() {
      return this.iteratorFrom(0);
   }

   private Iterator iteratorFrom(int i) {
      return new PersistentList.NodeIterator(this.nodeAt(i));
   }

   public PersistentList prepend(Object v) {
      return new PersistentList(v, this);
   }

   /**
    * Removes by value: it reads the element at i and drops the first node whose value equals it,
    * which is an earlier node if an equal value comes first.
    */
   public PersistentList removeAt(int i) {
      return this.without(this.get(i));
   }

   /**
    * Returns this when nothing matches, which lets the recursion keep unchanged prefixes by
    * identity.
    */
   private PersistentList without(Object v) {
      if (this.size == 0) {
         return this;
      } else if (this.value.equals(v)) {
         return this.tail;
      } else {
         PersistentList t2 = this.tail.without(v);
         return t2 == this.tail ? this : new PersistentList(this.value, t2);
      }
   }

   public Object get(int i) {
      if (i >= 0 && i <= this.size) {
         try {
            return this.iteratorFrom(i).next();
         } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + i);
         }
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   /**
    * Follows i tail links from this node; i is bounded by size, so index size yields the EMPTY
    * node.
    */
   private PersistentList nodeAt(int i) {
      if (i >= 0 && i <= this.size) {
         return i == 0 ? this : this.tail.nodeAt(i - 1);
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   private static class NodeIterator implements Iterator {
      private PersistentList node;

      public NodeIterator(PersistentList node) {
         this.node = node;
      }

      @Override
      public boolean hasNext() {
         // The iterator is exhausted on reaching the size-0 EMPTY node.
         return this.node.size > 0;
      }

      @Override
      public Object next() {
         Object r = this.node.value;
         this.node = this.node.tail;
         return r;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException();
      }
   }

}
