/*
 * Turns resource names into their integer ids at run time, grouping them in nested holder classes
 * by resource kind and naming style. Each field is set by get, which reads the matching public
 * static field of this package's R class reflectively. A holder class therefore does all its
 * lookups the first time any of its fields is touched. Because the values are computed and not
 * constant, they cannot serve as case labels in a Java switch or as annotation arguments, unlike
 * R's own fields.
 */
package app.config2;

/**
 * The app's resource ids under the names the code gives them, each read from R by name when this
 * class loads. Layout names are the layout files' names in camelCase (Layout.chatListItem is
 * R.layout.chat_list_item); every other name is the resource's own name. A name with no resource
 * reads as 0.
 */
public final class ResourceIds {
    /**
     * There are no instances: every member is static.
     */
    private ResourceIds() {
    }

    /**
     * Id and id are separate classes that differ only in case. Id holds camelCase view ids, id
     * holds snake_case ones, and both read from R.id.
     */
    public static final class Id {
        private Id() {
        }

        /**
         * Each lookup needs a field with exactly this spelling, because field names are
         * case-sensitive, so abuse and Abuse would be different keys.
         */
        public static final int abuse = get(R.id.class, "abuse");
        public static final int audioCall = get(R.id.class, "audioCall");
        public static final int avatar = get(R.id.class, "avatar");
        public static final int bloodyViolence = get(R.id.class, "bloodyViolence");
        public static final int clearHistory = get(R.id.class, "clearHistory");
        /**
         * Id.container and id.container read the same R.id field, so they always hold the same
         * value; frame and toolbar are shared the same way.
         */
        public static final int container = get(R.id.class, "container");
        public static final int contentView = get(R.id.class, "contentView");
        public static final int eval = get(R.id.class, "eval");
        public static final int expandToggle = get(R.id.class, "expandToggle");
        public static final int expandableLabel = get(R.id.class, "expandableLabel");
        public static final int expandableText = get(R.id.class, "expandableText");
        public static final int flAddImage = get(R.id.class, "flAddImage");
        public static final int flNotification = get(R.id.class, "flNotification");
        public static final int frame = get(R.id.class, "frame");
        public static final int group = get(R.id.class, "group");
        public static final int imagePolygon = get(R.id.class, "imagePolygon");
        public static final int input = get(R.id.class, "input");
        public static final int ivAnswer = get(R.id.class, "ivAnswer");
        public static final int ivAvatar = get(R.id.class, "ivAvatar");
        public static final int ivCloseHint = get(R.id.class, "ivCloseHint");
        public static final int ivEnd = get(R.id.class, "ivEnd");
        public static final int ivImage = get(R.id.class, "ivImage");
        public static final int ivSwitch = get(R.id.class, "ivSwitch");
        /**
         * This id, named layout, is read from R.id and is unrelated to the Layout holder, which
         * reads R.layout.
         */
        public static final int layout = get(R.id.class, "layout");
        public static final int layoutImages = get(R.id.class, "layoutImages");
        public static final int loadingLayout = get(R.id.class, "loadingLayout");
        public static final int movableLayout = get(R.id.class, "movableLayout");
        public static final int name = get(R.id.class, "name");
        public static final int otherReasons = get(R.id.class, "otherReasons");
        public static final int panelMore = get(R.id.class, "panelMore");
        public static final int panelSwitch = get(R.id.class, "panelSwitch");
        /**
         * panelWords, panelSwitch and panelMore are three independent lookups, and nothing here
         * checks that they come from one layout.
         */
        public static final int panelWords = get(R.id.class, "panelWords");
        public static final int popWindowClose = get(R.id.class, "popWindowClose");
        public static final int popWindowCopy = get(R.id.class, "popWindowCopy");
        public static final int pornography = get(R.id.class, "pornography");
        public static final int reason = get(R.id.class, "reason");
        public static final int recommendTeacher = get(R.id.class, "recommendTeacher");
        public static final int recyclerView = get(R.id.class, "recyclerView");
        public static final int refreshLayout = get(R.id.class, "refreshLayout");
        public static final int report = get(R.id.class, "report");
        public static final int sendPhoto = get(R.id.class, "sendPhoto");
        public static final int setToTop = get(R.id.class, "setToTop");
        public static final int shareCard = get(R.id.class, "shareCard");
        public static final int spam = get(R.id.class, "spam");
        public static final int status = get(R.id.class, "status");
        public static final int submit = get(R.id.class, "submit");
        public static final int time = get(R.id.class, "time");
        public static final int toolbar = get(R.id.class, "toolbar");
        public static final int tvDelete = get(R.id.class, "tvDelete");
        public static final int tvEdit = get(R.id.class, "tvEdit");
        public static final int tvGoodAt = get(R.id.class, "tvGoodAt");
        public static final int tvGoodAtHint = get(R.id.class, "tvGoodAtHint");
        public static final int tvName = get(R.id.class, "tvName");
        public static final int tvScope = get(R.id.class, "tvScope");
        public static final int tvScopeHint = get(R.id.class, "tvScopeHint");
        public static final int tvStatus = get(R.id.class, "tvStatus");
        public static final int tvTime = get(R.id.class, "tvTime");
        /**
         * Id.videoCall reads R.id.videoCall, while Layout.videoCall reads R.layout.video_call. The
         * two share a Java name but are distinct resources, each with its own value.
         */
        public static final int videoCall = get(R.id.class, "videoCall");
        public static final int videoLayer = get(R.id.class, "videoLayer");
        public static final int videoView = get(R.id.class, "videoView");
        public static final int videoViewFull = get(R.id.class, "videoViewFull");
        /**
         * videoViewFull and videoViewSmall are looked up independently, so if only one exists, the
         * other is 0 without affecting it.
         */
        public static final int videoViewSmall = get(R.id.class, "videoViewSmall");
    }

    /**
     * Snake_case view ids, each read under its exact resource name.
     */
    public static final class id {
        private id() {
        }

        /**
         * A failed lookup here yields 0 for that field alone, and the rest of id still
         * initializes.
         */
        public static final int add_newly_added = get(R.id.class, "add_newly_added");
        public static final int btn_send = get(R.id.class, "btn_send");
        public static final int common_words_layout = get(R.id.class, "common_words_layout");
        public static final int container = get(R.id.class, "container");
        public static final int content_scroll_view = get(R.id.class, "content_scroll_view");
        public static final int ed_common = get(R.id.class, "ed_common");
        public static final int empty_view = get(R.id.class, "empty_view");
        public static final int et_input = get(R.id.class, "et_input");
        public static final int first_panel_trigger = get(R.id.class, "first_panel_trigger");
        public static final int fl_right = get(R.id.class, "fl_right");
        public static final int frame = get(R.id.class, "frame");
        public static final int image_common_words = get(R.id.class, "image_common_words");
        public static final int iv_answer = get(R.id.class, "iv_answer");
        public static final int iv_avatar = get(R.id.class, "iv_avatar");
        public static final int iv_back = get(R.id.class, "iv_back");
        public static final int iv_emoji = get(R.id.class, "iv_emoji");
        public static final int iv_end = get(R.id.class, "iv_end");
        public static final int iv_mic = get(R.id.class, "iv_mic");
        public static final int iv_more = get(R.id.class, "iv_more");
        public static final int iv_mute = get(R.id.class, "iv_mute");
        public static final int iv_settings = get(R.id.class, "iv_settings");
        public static final int iv_to_avatar = get(R.id.class, "iv_to_avatar");
        public static final int layout_add = get(R.id.class, "layout_add");
        /**
         * layout_managment is looked up under exactly that spelling, so it matches only a resource
         * spelled the same way.
         */
        public static final int layout_managment = get(R.id.class, "layout_managment");
        public static final int line = get(R.id.class, "line");
        public static final int rb_parent = get(R.id.class, "rb_parent");
        public static final int rb_user = get(R.id.class, "rb_user");
        public static final int recycler_view = get(R.id.class, "recycler_view");
        public static final int refresh_layout = get(R.id.class, "refresh_layout");
        public static final int rg_who = get(R.id.class, "rg_who");
        public static final int second_panel_trigger = get(R.id.class, "second_panel_trigger");
        public static final int third_panel_trigger = get(R.id.class, "third_panel_trigger");
        /**
         * id.toolbar equals Id.toolbar, since both read R.id.toolbar.
         */
        public static final int toolbar = get(R.id.class, "toolbar");
        public static final int tv_card = get(R.id.class, "tv_card");
        public static final int tv_card_nickname = get(R.id.class, "tv_card_nickname");
        public static final int tv_common_words = get(R.id.class, "tv_common_words");
        public static final int tv_eval = get(R.id.class, "tv_eval");
        public static final int tv_message = get(R.id.class, "tv_message");
        public static final int tv_name = get(R.id.class, "tv_name");
        public static final int tv_negative = get(R.id.class, "tv_negative");
        public static final int tv_newly_added = get(R.id.class, "tv_newly_added");
        public static final int tv_nickname = get(R.id.class, "tv_nickname");
        public static final int tv_operator = get(R.id.class, "tv_operator");
        public static final int tv_positive = get(R.id.class, "tv_positive");
        public static final int tv_price = get(R.id.class, "tv_price");
        public static final int tv_role = get(R.id.class, "tv_role");
        public static final int tv_share_to = get(R.id.class, "tv_share_to");
        public static final int tv_show_plan = get(R.id.class, "tv_show_plan");
        public static final int tv_status = get(R.id.class, "tv_status");
        public static final int tv_time = get(R.id.class, "tv_time");
        public static final int tv_tips = get(R.id.class, "tv_tips");
        public static final int tv_title = get(R.id.class, "tv_title");
        /**
         * Like every field here, this one is evaluated in declaration order while id is being
         * initialized, after all the lookups above it.
         */
        public static final int tv_to_nickname = get(R.id.class, "tv_to_nickname");
    }

    /**
     * Maps camelCase Java names to snake_case layout names by hand. The string passed to get, not
     * the field name, decides which layout is read.
     */
    public static final class Layout {
        private Layout() {
        }

        /**
         * For example, chatListItem reads R.layout.chat_list_item. Renaming the field alone
         * changes nothing, while renaming the string changes the lookup.
         */
        public static final int chatListItem = get(R.layout.class, "chat_list_item");
        public static final int chatPanel = get(R.layout.class, "chat_panel");
        /**
         * Layout.clearHistory and Id.clearHistory are read from different R classes, so they are
         * separate resources even though their names match.
         */
        public static final int clearHistory = get(R.layout.class, "clear_history");
        public static final int commentItem = get(R.layout.class, "comment_item");
        public static final int emptyLayout = get(R.layout.class, "empty_layout");
        public static final int fullVideo = get(R.layout.class, "full_video");
        public static final int imagePicker = get(R.layout.class, "image_picker");
        public static final int itemAnswer = get(R.layout.class, "item_answer");
        public static final int listPage = get(R.layout.class, "list_page");
        public static final int messageText = get(R.layout.class, "message_text");
        public static final int moreActions = get(R.layout.class, "more_actions");
        public static final int popupWindow = get(R.layout.class, "popup_window");
        public static final int profileCard = get(R.layout.class, "profile_card");
        public static final int reportReason = get(R.layout.class, "report_reason");
        public static final int tip = get(R.layout.class, "tip");
        public static final int videoCall = get(R.layout.class, "video_call");
        public static final int videoContainer = get(R.layout.class, "video_container");
        public static final int videoItem = get(R.layout.class, "video_item");
    }

    /**
     * Layout ids under the files' own names, so in this holder each field name and its lookup
     * string are the same.
     */
    public static final class layout {
        private layout() {
        }

        public static final int call_bar = get(R.layout.class, "call_bar");
        public static final int call_item = get(R.layout.class, "call_item");
        public static final int chat_input = get(R.layout.class, "chat_input");
        public static final int choice_dialog = get(R.layout.class, "choice_dialog");
        public static final int fragment_edit = get(R.layout.class, "fragment_edit");
        public static final int fragment_list = get(R.layout.class, "fragment_list");
        public static final int fragment_record = get(R.layout.class, "fragment_record");
        public static final int item_header = get(R.layout.class, "item_header");
        public static final int item_image = get(R.layout.class, "item_image");
        public static final int item_price_row = get(R.layout.class, "item_price_row");
        public static final int item_role = get(R.layout.class, "item_role");
        public static final int item_user = get(R.layout.class, "item_user");
        public static final int management = get(R.layout.class, "management");
        public static final int share_dialog = get(R.layout.class, "share_dialog");
        public static final int status_item = get(R.layout.class, "status_item");
        public static final int title_bar = get(R.layout.class, "title_bar");
    }

    /**
     * String ids under the resources' own names, some camelCase and some snake_case, each spelled
     * exactly as the string resource is named.
     */
    public static final class StringIds {
        private StringIds() {
        }

        public static final int addCommonWords = get(R.string.class, "addCommonWords");
        public static final int commonWordsCount = get(R.string.class, "commonWordsCount");
        public static final int commonWordsEmpty = get(R.string.class, "commonWordsEmpty");
        /**
         * These are plain string lookups like the rest. A 0 from a missing name fails only where
         * the id is passed to a Resources call such as getString, which throws
         * Resources.NotFoundException.
         */
        public static final int connect_failure = get(R.string.class, "connect_failure");
        public static final int connecting = get(R.string.class, "connecting");
        public static final int editCommonWords = get(R.string.class, "editCommonWords");
        public static final int kicked_offline = get(R.string.class, "kicked_offline");
        public static final int reconnecting = get(R.string.class, "reconnecting");
        public static final int save = get(R.string.class, "save");
    }

    /**
     * A second string holder with snake_case names. It reads R.string just as StringIds does, so
     * the same name could appear in both without conflict.
     */
    public static final class string {
        private string() {
        }

        public static final int cancel_top = get(R.string.class, "cancel_top");
        public static final int id_card_role_teacher = get(R.string.class, "id_card_role_teacher");
        public static final int id_card_role_user = get(R.string.class, "id_card_role_user");
        public static final int msg_role_label = get(R.string.class, "msg_role_label");
        /**
         * set_top and cancel_top are looked up separately, so either may be 0 while the other is
         * found.
         */
        public static final int set_top = get(R.string.class, "set_top");
    }

    /**
     * Color ids: a value here is an id and not a color, so pass it to a color lookup instead of
     * drawing with it directly.
     */
    public static final class color {
        private color() {
        }

        public static final int id_card_line_our = get(R.color.class, "id_card_line_our");
        public static final int id_card_text_our = get(R.color.class, "id_card_text_our");
    }

    /**
     * Drawable ids, resolved the same way. As in the other holders, a missing name gives 0, which
     * is a valid int but names no drawable.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int avatar_placeholder = get(R.drawable.class, "avatar_placeholder");
        public static final int bg_id_card_other = get(R.drawable.class, "bg_id_card_other");
        public static final int bg_id_card_our = get(R.drawable.class, "bg_id_card_our");
    }

    /**
     * Package-private helper behind every field. getField finds only public fields, which R's
     * generated fields are, and getInt(null) reads a static field without an instance.
     */
    static int get(Class<?> type, String name) {
        try {
            // NoSuchFieldException for an unknown name and IllegalAccessException both extend
            // ReflectiveOperationException and end in 0 below. A field whose type cannot widen to
            // int throws IllegalArgumentException instead, which is not caught and fails the
            // holder's class initialization.
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            // 0 is never a generated resource id, so callers can test a field against 0 to tell
            // whether the lookup found anything.
            return 0;
        }
    }
}
