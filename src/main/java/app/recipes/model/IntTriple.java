/*
 * Mutable holder of three public int values, set by the constructor.
 */
package app.recipes.model;

public class IntTriple {

    public int first;
    public int second;
    public int third;


    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
