// Stand-in for the annotation that Google Play services' published jars carry but no served jar holds
// (the SDK's builds strip it); it marks a value that is never null.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
