/*
 * Final concrete subclass of Node that adds no members.
 */
package model;

public final class Leaf extends Node {
}
