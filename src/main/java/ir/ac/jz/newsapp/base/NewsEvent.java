package ir.ac.jz.newsapp.base;

/**
 * Posted on the default EventBus when a news item's bookmark or seen state changes.
 */
public class NewsEvent {
    private int id;
    private int fav;
    private boolean seen;

    public NewsEvent(int id, int fav, boolean seen) {
        this.id = id;
        this.fav = fav;
        this.seen = seen;
    }

    public int getId() {
        return id;
    }

    public int getFav() {
        return fav;
    }

    public boolean isSeen() {
        return seen;
    }
}
