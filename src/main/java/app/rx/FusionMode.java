/*
 * Names fusion modes as constants; nothing here gives them behaviour.
 */
package app.rx;

/**
 * 融合模式列表
 */
public enum FusionMode {
    PASS_THROUGH,
    FULL,
    SPECIAL,
    UNBOUNDED_IN,
    ERROR,
    NONE;
}
