package d.c.b.a.a;

import java.util.List;

/**
 * Stand-in for the ads SDK's request configuration (RequestConfiguration): child-directed tag,
 * under-age tag, maximum content rating and test device ids.
 */
public class s {
    public final int childDirectedTag;
    public final int underAgeTag;
    public final String maxContentRating;
    public final List<String> testDeviceIds;

    public s(int childDirectedTag, int underAgeTag, String maxContentRating, List<String> testDeviceIds) {
        this.childDirectedTag = childDirectedTag;
        this.underAgeTag = underAgeTag;
        this.maxContentRating = maxContentRating;
        this.testDeviceIds = testDeviceIds;
    }
}
