package unnamed;

/** Shows the avatar once its file is in the cache. */
class AvatarLoadCallback implements ResultCallback<Void> {

  final ProfileFragment fragment;

  AvatarLoadCallback(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  public void onResult(Void result) {
    // The fragment may be detached when the file arrives; then nothing is refreshed.
    if (fragment.getActivity() != null) {
      fragment.refreshProfile();
    }
  }
}
