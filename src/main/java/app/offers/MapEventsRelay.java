package app.offers;

/**
 * Holds the main fragment for both listener roles and declares no members of its own.
 */
public final class MapEventsRelay implements sc.c_2.f, g8.a_2.f {
    public final MainFragment fragment;

    public MapEventsRelay(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }
}
