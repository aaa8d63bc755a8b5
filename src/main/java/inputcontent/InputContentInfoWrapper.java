package inputcontent;

public final class InputContentInfoWrapper {
    public final InputContentSource source;

    public InputContentInfoWrapper(PlatformInputContentSource info) {
        // The platform info is stored as the source, so it must implement InputContentSource.
        this.source = info;
    }
}
