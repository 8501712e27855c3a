package fr.zenberel.modules.datahub.core.model;

import java.util.List;

/**
 * One page of items. The paging's next link, when present, is the absolute URL of the next page.
 */
public class Feed {

    private List<Item> feed;
    private Paging paging;

    public List<Item> getFeed() {
        return feed;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Paging {

        private String next;

        public String getNext() {
            return next;
        }
    }
}
