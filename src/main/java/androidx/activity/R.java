package androidx.activity;

public final class R {
    private R() {}

    public static final class id {
        public static final int report_drawn = 2131296705;
        public static final int view_tree_on_back_pressed_dispatcher_owner = 2131296852;

        private id() {}
    }
}
