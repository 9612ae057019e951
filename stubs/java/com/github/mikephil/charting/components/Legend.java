// Stand-in for MPAndroidChart's Legend: a colour key with each labelled data set, drawn bottom-left when
// enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
