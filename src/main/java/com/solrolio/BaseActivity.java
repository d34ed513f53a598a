package com.solrolio;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the plugins' own screens (ask, quiz result, article, share).
 */
public class BaseActivity extends AppCompatActivity {
}
