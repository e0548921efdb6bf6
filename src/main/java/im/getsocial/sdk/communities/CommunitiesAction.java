package im.getsocial.sdk.communities;

/**
 * <p>
 * Defines group actions.
 * </p>
 *
 * @see Group
 */
public enum CommunitiesAction {
    /**
     * <p>
     * Group posting.
     * </p>
     */
    POST,

    /**
     * <p>
     * Group reacting.
     * </p>
     */
    REACT,

    /**
     * <p>
     * Group commenting.
     * </p>
     */
    COMMENT
}
