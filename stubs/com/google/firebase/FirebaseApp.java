// Stand-in for Firebase's FirebaseApp (Firebase is not served here): the app has nothing else to
// set up, so initializeApp only hands back the one instance.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static final FirebaseApp INSTANCE = new FirebaseApp();

  public static FirebaseApp initializeApp(Context context) {
    return INSTANCE;
  }
}
