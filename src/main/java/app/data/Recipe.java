/*
 * Recipe record; favourite is stored as an int, and only 1 means favourited.
 */
package app.data;

public class Recipe {

    public int id;
    public String name;
    public String items;
    public String method;
    public int favourite = 0;

    public boolean isFavourite() {
        return favourite == 1;
    }

}
