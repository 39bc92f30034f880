/*
 * Exposes app resource ids under fixed Java names by reading them from R through reflection
 * instead of referring to R's fields directly. A resource that is missing therefore still
 * compiles, and at run time it yields 0, or null for an attribute array. A caller given 0 holds an
 * invalid id, so the failure shows where the id is used, not here. Each nested class fills all of
 * its fields together the first time any one of them is touched, and classes nobody touches never
 * read R.
 */
package resources;

import com.fentetia.xbx.teacher.R;

/**
 * The app's R under the names the theme code gives it (several packages import it as ThemeResources):
 * nested classes in either case (Layout or layout, Strings/StringRes for string, Icon for drawable,
 * Inner for color), each field read from R by name when the class loads; a name with no resource
 * reads as 0 (or null for a styleable array).
 */
public final class ThemeResources {
    private ThemeResources() {
    }

    /**
     * Ids from R.color; touching Color.empty_text reads all six fields at once. For example,
     * empty_text becomes R.color.empty_text when that field exists and 0 when it does not.
     */
    public static final class Color {
        private Color() {
        }

        public static final int empty_text = (Integer) get(R.color.class, "empty_text", 0);
        public static final int input_active = (Integer) get(R.color.class, "input_active", 0);
        public static final int input_inactive = (Integer) get(R.color.class, "input_inactive", 0);
        public static final int searchViewBackground = (Integer) get(R.color.class, "searchViewBackground", 0);
        public static final int searchViewHint = (Integer) get(R.color.class, "searchViewHint", 0);
        public static final int searchViewText = (Integer) get(R.color.class, "searchViewText", 0);
    }

    /**
     * Ids from R.drawable. Icon and the lowercase drawable class read the same R class and only
     * group other names.
     */
    public static final class Drawable {
        private Drawable() {
        }

        public static final int empty_image = (Integer) get(R.drawable.class, "empty_image", 0);
        public static final int ic_video_pause = (Integer) get(R.drawable.class, "ic_video_pause", 0);
        public static final int ic_video_play = (Integer) get(R.drawable.class, "ic_video_play", 0);
        public static final int searchViewEditBackground = (Integer) get(R.drawable.class, "searchViewEditBackground", 0);
        public static final int upgrade_small_icon = (Integer) get(R.drawable.class, "upgrade_small_icon", 0);
    }

    /**
     * Reads R.drawable despite its name, so searchViewIcon is a drawable id.
     */
    public static final class Icon {
        private Icon() {
        }

        public static final int searchViewIcon = (Integer) get(R.drawable.class, "searchViewIcon", 0);
    }

    /**
     * View ids from R.id, read the same way as in the lowercase id class.
     */
    public static final class Id {
        private Id() {
        }

        public static final int loadingView = (Integer) get(R.id.class, "loadingView", 0);
    }

    /**
     * Reads R.color, so Inner.primary is a colour resource id, not a colour value; resolve it
     * through Resources or a Context before painting with it.
     */
    public static final class Inner {
        private Inner() {
        }

        public static final int primary = (Integer) get(R.color.class, "primary", 0);
    }

    /**
     * Layout ids from R.layout for inflating; each field holds 0 if its layout no longer exists.
     */
    public static final class Layout {
        private Layout() {
        }

        public static final int layout_loading = (Integer) get(R.layout.class, "layout_loading", 0);
        public static final int layout_video_player = (Integer) get(R.layout.class, "layout_video_player", 0);
        public static final int layout_video_progress_dialog = (Integer) get(R.layout.class, "layout_video_progress_dialog", 0);
        public static final int layout_video_volume_dialog = (Integer) get(R.layout.class, "layout_video_volume_dialog", 0);
        public static final int upgrade_dialog = (Integer) get(R.layout.class, "upgrade_dialog", 0);
        public static final int upgrade_tips_dialog = (Integer) get(R.layout.class, "upgrade_tips_dialog", 0);
    }

    /**
     * Reads R.string like Strings and the lowercase string class; the three only split string
     * names into groups.
     */
    public static final class StringRes {
        private StringRes() {
        }

        public static final int empty_hint = (Integer) get(R.string.class, "empty_hint", 0);
    }

    /**
     * String ids from R.string; image_preview_index and searchHint resolve independently of the
     * other string groups.
     */
    public static final class Strings {
        private Strings() {
        }

        public static final int image_preview_index = (Integer) get(R.string.class, "image_preview_index", 0);
        public static final int searchHint = (Integer) get(R.string.class, "searchHint", 0);
    }

    /**
     * Style ids from R.style, read the same way as the rest.
     */
    public static final class Style {
        private Style() {
        }

        public static final int PictureSelectorTheme = (Integer) get(R.style.class, "PictureSelectorTheme", 0);
    }

    /**
     * Holds both kinds of styleable entry: int[] attribute sets (EmptyView, XBXSearchView) and int
     * positions within those sets. For example, XBXSearchView_queryHint is an index into the
     * XBXSearchView array, used when reading a TypedArray built from it.
     */
    public static final class Styleable {
        private Styleable() {
        }

        /**
         * The two-argument get supplies null as the missing value, so an absent attribute set
         * leaves this field null rather than 0.
         */
        public static final int[] EmptyView = (int[]) get(R.styleable.class, "EmptyView");
        public static final int EmptyView_empty_text = (Integer) get(R.styleable.class, "EmptyView_empty_text", 0);
        public static final int[] XBXSearchView = (int[]) get(R.styleable.class, "XBXSearchView");
        public static final int XBXSearchView_backgroundColor = (Integer) get(R.styleable.class, "XBXSearchView_backgroundColor", 0);
        public static final int XBXSearchView_edLinearLayoutBg = (Integer) get(R.styleable.class, "XBXSearchView_edLinearLayoutBg", 0);
        public static final int XBXSearchView_editTextColor = (Integer) get(R.styleable.class, "XBXSearchView_editTextColor", 0);
        public static final int XBXSearchView_editTextHintTextColor = (Integer) get(R.styleable.class, "XBXSearchView_editTextHintTextColor", 0);
        public static final int XBXSearchView_editTextSize = (Integer) get(R.styleable.class, "XBXSearchView_editTextSize", 0);
        public static final int XBXSearchView_imageSearchIcon = (Integer) get(R.styleable.class, "XBXSearchView_imageSearchIcon", 0);
        public static final int XBXSearchView_queryHint = (Integer) get(R.styleable.class, "XBXSearchView_queryHint", 0);
    }

    /**
     * Lowercase twin of Color that also reads R.color; the two load independently, so touching one
     * does not read the other's fields.
     */
    public static final class color {
        private color() {
        }

        public static final int status_bar = (Integer) get(R.color.class, "status_bar", 0);
        public static final int title_bar_bg = (Integer) get(R.color.class, "title_bar_bg", 0);
    }

    /**
     * Drawable ids from R.drawable, read when this class is first touched.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int ic_back_black = (Integer) get(R.drawable.class, "ic_back_black", 0);
        public static final int ic_back_white = (Integer) get(R.drawable.class, "ic_back_white", 0);
    }

    /**
     * View ids from R.id, separate from Id, with the same 0 default.
     */
    public static final class id {
        private id() {
        }

        public static final int line = (Integer) get(R.id.class, "line", 0);
        public static final int tvMessage = (Integer) get(R.id.class, "tvMessage", 0);
        public static final int tvNegative = (Integer) get(R.id.class, "tvNegative", 0);
        public static final int tvPositive = (Integer) get(R.id.class, "tvPositive", 0);
        public static final int tvTitle = (Integer) get(R.id.class, "tvTitle", 0);
    }

    /**
     * Layout ids from R.layout, read like those in Layout.
     */
    public static final class layout {
        private layout() {
        }

        public static final int dialog_confirm = (Integer) get(R.layout.class, "dialog_confirm", 0);
    }

    /**
     * String ids from R.string; like every other field, each becomes 0 when its name is missing
     * from R.
     */
    public static final class string {
        private string() {
        }

        public static final int call_notification_content = (Integer) get(R.string.class, "call_notification_content", 0);
        public static final int call_notification_title = (Integer) get(R.string.class, "call_notification_title", 0);
        public static final int call_type_audio = (Integer) get(R.string.class, "call_type_audio", 0);
        public static final int call_type_video = (Integer) get(R.string.class, "call_type_video", 0);
        public static final int cancel = (Integer) get(R.string.class, "cancel", 0);
        public static final int confirm = (Integer) get(R.string.class, "confirm", 0);
        public static final int msg_count_overflow = (Integer) get(R.string.class, "msg_count_overflow", 0);
        public static final int msg_notification_content = (Integer) get(R.string.class, "msg_notification_content", 0);
        public static final int msg_notification_content_multi = (Integer) get(R.string.class, "msg_notification_content_multi", 0);
        public static final int permission_forward_to_settings = (Integer) get(R.string.class, "permission_forward_to_settings", 0);
        public static final int permission_request = (Integer) get(R.string.class, "permission_request", 0);
    }

    /**
     * Style ids from R.style, separate from Style.
     */
    public static final class style {
        private style() {
        }

        public static final int BottomDialog = (Integer) get(R.style.class, "BottomDialog", 0);
        public static final int ConfirmDialog = (Integer) get(R.style.class, "ConfirmDialog", 0);
        public static final int PermissionDialog = (Integer) get(R.style.class, "PermissionDialog", 0);
    }

    /**
     * Looks up a public static field by name on the given R class; a null receiver is valid
     * because the field is static. NoSuchFieldException and IllegalAccessException both reach the
     * catch and return missing. A field of the wrong type instead fails at the caller's cast with
     * ClassCastException, which aborts the initialization of that whole nested class.
     */
    private static Object get(Class<?> type, String name, Object missing) {
        try {
            return type.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return missing;
        }
    }

    /**
     * Form used for int[] fields, where a missing name must give null because an array has no 0.
     */
    private static Object get(Class<?> type, String name) {
        return get(type, name, null);
    }
}
