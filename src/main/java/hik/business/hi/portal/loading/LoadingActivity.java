package hik.business.hi.portal.loading;

/**
 * 手机形态的启动页
 */
public class LoadingActivity extends BaseLoadingActivity {
}
