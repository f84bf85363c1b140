package common;

import java.util.LinkedHashSet;

/** A set of preference file names that keeps the order they were added in. */
public class SharedPrefNames extends LinkedHashSet<String> {
}
