/*
 * Builds the fixed list of seven drill operations, each with its short name, symbol and image, in
 * an order whose indices are noted beside each entry.
 */
package com.velriro.mk.matematika;

import java.util.ArrayList;
import java.util.List;

public class OperationData {
    private List<Operation> operations;

    public OperationData(){
        operations = new ArrayList<>();

        // Each starts at difficulty 1, so its range is 10 and its initial operands lie between 1
        // and 10.
        addItem(new Operation("sab", "+", R.drawable.sabiranje,1));    // i=0
        addItem(new Operation("odu", "-", R.drawable.oduzimanje,1));    // i=1
        addItem(new Operation("mno", "*", R.drawable.mnozenje,1));    // i=2
        addItem(new Operation("delj", "/", R.drawable.deljenje,1));    // i=3
        addItem(new Operation("jed", "=", R.drawable.jednacine,1));            // i=4
        addItem(new Operation("vred", "+-", R.drawable.izrazi,1));            // i=5
        addItem(new Operation("zag", "()", R.drawable.zagrade,1));            // i=6

    }

    public List<Operation> getOperations() {
        return operations;
    }

    private void addItem(Operation item) {
        operations.add(item);
    }
}
