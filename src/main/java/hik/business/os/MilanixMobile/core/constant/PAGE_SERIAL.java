package hik.business.os.MilanixMobile.core.constant;

/**
 * Which page of a paged list to fetch: the first, the next, the previous, or the pages already
 * cached.
 */
public enum PAGE_SERIAL {
    PAGE_FIRST,
    PAGE_NEXT,
    PAGE_PREVIOUS,
    PAGE_CACHE
}
