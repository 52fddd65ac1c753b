package lorrotix.fangfa;

public final class R
{
}
