// Stand-in for Fragmentation's ISupportFragment.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
