/*
 * Defines a generic container type whose keys must be Comparable, together with a public static
 * Node class that stores a key, a value and references to two other nodes through plain getters
 * and setters.
 */
package com.renronor.util;

public class SkipList<K extends Comparable<K>,V> {

    public void insert(K key, V value) {
        new Node<K, V>(key, value);
    }



    /**
     * Node leaves its type parameters unbounded, so the Comparable bound holds only through the
     * outer class; the no-argument constructor leaves key, value and both links null.
     */
    public static class Node<K,V> {
        private V value;
        private K key;
        private Node<K,V> downNode;
        private Node<K,V> rightNode;

        public Node() {}

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public V getValue() {
            return value;
        }

        public void setValue(V value) {
            this.value = value;
        }

        public Node<K, V> getDownNode() {
            return downNode;
        }

        public void setDownNode(Node<K, V> downNode) {
            this.downNode = downNode;
        }

        public Node<K, V> getRightNode() {
            return rightNode;
        }

        public void setRightNode(Node<K, V> rightNode) {
            this.rightNode = rightNode;
        }

        public K getKey() {
            return key;
        }

        public void setKey(K key) {
            this.key = key;
        }
    }
}
