package u4;

public abstract class ListenerSets {
    public static ListenerSet create() {
        return new ListenerSet();
    }
}
