package inputcontent;

import i.q0_2;

public final class InputContentInfoWrapper {
    public final InputContentSource source;

    public InputContentInfoWrapper(q0_2 info) {
        // The q0_2 is stored as the source, so q0_2 must implement InputContentSource.
        this.source = info;
    }
}
