/**
 * The Interface Indexable describes an object that has an index.
 */
public interface Indexable {
    
    /**
     * Gets the index.
     *
     * @return the index
     */
    int getIndex();
    
    /**
     * Sets the index.
     *
     * @param index the new index
     */
    void setIndex(int index);
}
